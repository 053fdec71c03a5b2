package com.privinex.ui.video;

import imip.com.csd.manager.CSDClient;

/**
 * The module's handler for the video side of the call client, handed to it at start.
 */
public class VideoInitCallback implements CSDClient.VideoCallback {
}
