// Stand-in for the imip video call SDK's StreamItem (imip.com.csd.util): a call's stream and the view
// that shows it.
package imip.com.csd.util;

import com.privinex.chat.MediaStream;

import imip.com.csd.custom.CustomVideoView;

public class StreamItem {

    public MediaStream stream;

    public CustomVideoView videoView;
}
