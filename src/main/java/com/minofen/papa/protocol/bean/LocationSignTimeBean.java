package com.minofen.papa.protocol.bean;

/**
 * Reply of querySignNum.
 */
public class LocationSignTimeBean extends ResponseResult {
}
