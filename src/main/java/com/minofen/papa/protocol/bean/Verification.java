package com.minofen.papa.protocol.bean;

/**
 * Reply of the safe-password and blacklist checks.
 */
public class Verification extends ResponseResult {
}
