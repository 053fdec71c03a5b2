package com.minofen.papa.protocol.bean;

/**
 * Reply of getBadWeatherDetail.
 */
public class BadWeatherBean extends ResponseResult {
}
