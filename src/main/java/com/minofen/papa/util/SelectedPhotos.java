package com.minofen.papa.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for a warning's photo message (at most 3), shared by the picker and the
 * message screen for as long as the app runs.
 */
public class SelectedPhotos {

    public static List<String> photoPaths = new ArrayList<String>();
}
