/*
 * Serializable image entry with an ID, thumbnail and full paths, and an unselected flag.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;

/**
 * 图片实体类
 */
public class ImageItem implements Serializable{
	public String imageId; //唯一ID
	public String thumbnailPath; //缩略图的路径
	public String imagePath; //图片的路径
	public boolean isSelected=false;
}
