package com.minofen.papa.protocol.bean;

/**
 * Reply of uploadUserPhoto.
 */
public class InputPwdUserPhotoBean extends ResponseResult {
}
