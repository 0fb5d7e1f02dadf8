/*
 * Static mutable holder for image arrays, a click counter, user and device details, screen
 * dimensions and menu labels, plus nested key strings for passing images and a position.
 */
package com.cytenia.utils;

public class Constant {

    public static String image_message;
    public static String imageName;
    public static int totalClick = 0;
    public static String Position;
    public static int pos = 0;
    public static String[] IMAGES_NEWEST;
    public static String[] IMAGES_POPULAR;
    public static String[] IMAGES_MDOWNLOAD;


    /**
     * These start as empty strings, so concatenation and length checks work before assignment,
     * while result and width start as null.
     */
    public static String email = "", name = "", package_name = "", track_country = "";
    public static String result, width;
    public static int screenWidth = 0, screenHeight = 0;
    public static String DeviceId = "";

    public static String[] listMenu = {"Download List","About us"};



    /**
     * The keys are distinct through their full package-style prefix.
     */
    public static class Extra {
        public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
        public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
    }

}
