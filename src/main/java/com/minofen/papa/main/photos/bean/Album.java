package com.minofen.papa.main.photos.bean;

import com.minofen.papa.protocol.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One image folder of the phone: its name and its images.
 */
public class Album {
    public String name;
    public List<ImageItem> images = new ArrayList<>();
}
