package com.zalrator.utils;

import androidx.core.content.FileProvider;

/**
 * The app's FileProvider, under its own class name so that it cannot clash with a FileProvider
 * that a library declares. It shares the camera's output file and downloaded attachments with
 * other apps through content URIs; the authority is the package name plus ".provider".
 */
public class GenericProvider extends FileProvider {
}
