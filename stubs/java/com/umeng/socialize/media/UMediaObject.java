// Stand-in for the share SDK: what setShareMedia takes (an image or a share content).
package com.umeng.socialize.media;

public interface UMediaObject {
}
