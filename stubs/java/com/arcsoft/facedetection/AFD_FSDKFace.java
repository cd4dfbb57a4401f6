/** Stand-in for ArcSoft's AFD_FSDKFace (face detection SDK, not served by the registry): one detected face; the app only counts them. */
package com.arcsoft.facedetection;

/**
 * Empty, unlike ArcSoft's AFD_FSDKFace, which carries the rectangle of the detected face and its
 * angle.
 */
public class AFD_FSDKFace {
}
