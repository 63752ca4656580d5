/*
 * URL pieces for YouTube thumbnails and watch pages.
 */
package info.evvovio.common.constants;

public class YouTubeConst {
    /**
     * The video_key text inside this URL equals the video_key constant, marking where a video id
     * belongs.
     */
    public static final String you_tube_thumbnail_url = "http://img.youtube.com/vi/video_key/0.jpg";
    public static final String you_tube_video_url = "https://www.youtube.com/watch?v=";
    public static final String video_key = "video_key";
}
