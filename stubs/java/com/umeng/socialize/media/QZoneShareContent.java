// Stand-in for the share SDK: the QZone share form.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
