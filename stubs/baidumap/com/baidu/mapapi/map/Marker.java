// Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map): a marker overlay on the map.
package com.baidu.mapapi.map;

public class Marker {
}
