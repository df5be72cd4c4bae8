/*
 * A bottom sheet offering camera, local pick and close. The first two call the matching listener
 * method, and every option closes the sheet.
 */
package com.belbenor.view.b;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.belbenor.app.R;

public class ImagePickDialog extends BaseBottomSheetDialog{

    public interface OnImagePickListener {
        void onCamera();
        void onLocal();
    }

    private OnImagePickListener listener;

    private ImagePickDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The listener is assigned after the constructor has bound the views, so onClick reads it at
     * click time.
     */
    public static ImagePickDialog newInstance(@NonNull Context context, OnImagePickListener listener) {
        ImagePickDialog dialog = new ImagePickDialog(context);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pick_image;
    }

    @Override
    protected void bindViews(View view) {
        TextView cameraTextView = view.findViewById(R.id.txt_pick_camera);
        TextView localTextView = view.findViewById(R.id.txt_pick_local);
        TextView closeTextView = view.findViewById(R.id.txt_close);

        localTextView.setOnClickListener(this);
        cameraTextView.setOnClickListener(this);
        closeTextView.setOnClickListener(this);
    }

    /**
     * Camera and local call the listener if one is set, and all three cases end at the dismiss
     * after the switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_close:
                dismiss();
                break;

            case R.id.txt_pick_camera:
                if(listener != null) {
                    listener.onCamera();
                }
                break;

            case R.id.txt_pick_local:
                if(listener != null) {
                    listener.onLocal();
                }
                break;

        }

        dismiss();
    }
}
