// Stand-in for the imip video call SDK's ImipOptions (imip.com.csd.modle): the options the client is
// started with. Only the map (Gaode/AMap) key the app reads is here.
package imip.com.csd.modle;

public class ImipOptions {

    public String gaodeAPIKey;
}
