package com.minofen.papa.protocol.bean;

import java.io.Serializable;

/**
 * Base type of the beans that DataTransaction maps a reply's returnData into.
 */
public class ResponseResult implements Serializable {
}
