/*
 * Data holder with public fields and no logic; an item whose type is 0 carries no file, so its
 * fileUrl stays null, as NewsTest shows.
 */
package org.welnobex.yadeyar;

/**
 * One news entry as G.parseNewsItem fills it from the server's short keys.
 */
public class NewsItem {
	
	public String id;
	public boolean isNew;
	public String imageUrl;
	public String title;
	public String date;
	public String type;
	public String body;
	public String fileUrl;
	public String fileSize;
}
