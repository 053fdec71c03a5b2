package com.minofen.papa.protocol.bean;

/**
 * Reply of redPacket.
 */
public class PokeRedPkgResultBean extends ResponseResult {
}
