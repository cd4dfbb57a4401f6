/** Stand-in for ArcSoft's AFD_FSDKFace (face detection SDK, not served by the registry): one detected face; this stand-in never finds one. */
package com.arcsoft.facedetection;

public class AFD_FSDKFace {
}
