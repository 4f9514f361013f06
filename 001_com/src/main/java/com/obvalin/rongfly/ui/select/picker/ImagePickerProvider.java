/*
 * Declares a FileProvider subclass that adds no behaviour of its own.
 */
package com.obvalin.rongfly.ui.select.picker;

import androidx.core.content.FileProvider;

public class ImagePickerProvider extends FileProvider
{
}
