/*
 * Wraps a row view and tags the view with itself, so CommonAdapter can recover the holder from a
 * recycled row.
 */
package com.fendatro.sdk.adapter;

import android.view.View;

public class ViewHolder {
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }
}
