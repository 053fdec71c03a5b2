package com.minofen.papa.protocol.bean;

/**
 * Reply of videoWarning.
 */
public class VideoWarningBean extends ResponseResult {
}
