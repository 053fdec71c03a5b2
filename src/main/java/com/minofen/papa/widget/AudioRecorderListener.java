package com.minofen.papa.widget;

/** Listens to the recorder view (AudioRecorderViewOld keeps one; it calls none of its members). */
public interface AudioRecorderListener {
}
