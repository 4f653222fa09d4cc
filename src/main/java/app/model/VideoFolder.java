/*
 * Holds plain data for one row of the folder list. count is ready-made text, not a number.
 */
package app.model;

/**
 * One video folder (a media store bucket), shown from its newest video.
 */
public class VideoFolder {
    /** The bucket id. */
    public String id;
    public String name;
    /** The path of the folder's newest video. */
    public String thumbnail;
    /** "N Items". */
    public String count;
}
