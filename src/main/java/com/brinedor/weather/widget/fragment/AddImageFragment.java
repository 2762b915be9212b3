package com.brinedor.weather.widget.fragment;

import com.brinedor.weather.widget.R;

/**
 * The gallery's add-image page. Like the default page, its button closes the gallery.
 */
public class AddImageFragment extends DefaultFragment {

    @Override
    int layout() {
        return R.layout.fragment_add_image;
    }
}
