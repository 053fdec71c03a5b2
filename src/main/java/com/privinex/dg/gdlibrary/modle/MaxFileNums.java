package com.privinex.dg.gdlibrary.modle;

/** How many audios, videos and images a report may carry, and a video's largest size (MB) and length (s). */
public class MaxFileNums {
    public int audioNums;
    public int videoNums;
    public int imgNums;
    public int videoLimt;
    public int videoTime;
}
