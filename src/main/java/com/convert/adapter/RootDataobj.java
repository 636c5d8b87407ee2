package com.convert.adapter;

/**
 * One file of the converter's output folder: its name, full path, whether it is a file, and its
 * size as text.
 */
public class RootDataobj {
	public String name;
	public String url;
	public boolean isFile;
	public String size;

	public RootDataobj(String name, String url, boolean isFile, String size) {
		this.name = name;
		this.url = url;
		this.isFile = isFile;
		this.size = size;
	}
}
