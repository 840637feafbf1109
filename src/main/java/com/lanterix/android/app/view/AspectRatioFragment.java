/*
 * Builds a single-choice dialog of camera aspect ratios whose whole state lives in the fragment
 * arguments. newInstance writes the ratios and the current one into a Bundle, and onCreateDialog
 * reads them back to build the labels and the checked row. A tap passes the picked ratio to the
 * hosting activity and then dismisses the dialog. Because nothing is kept in fields, the dialog
 * can be rebuilt from its arguments after the activity is recreated.
 */
package com.lanterix.android.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.google.android.cameraview.AspectRatio;

import java.util.Arrays;
import java.util.Set;

/**
 * Lists the camera's aspect ratios with the current one checked; a pick goes to the hosting
 * activity's Listener and closes the dialog.
 */
public class AspectRatioFragment extends DialogFragment {

    private static final String ARG_ASPECT_RATIOS = "aspect_ratios";
    private static final String ARG_CURRENT_ASPECT_RATIO = "current_aspect_ratio";

    public static AspectRatioFragment newInstance(Set<AspectRatio> ratios, AspectRatio currentRatio) {
        AspectRatioFragment fragment = new AspectRatioFragment();
        Bundle args = new Bundle();
        // The set is stored as an array in the set's iteration order, so the row order matches it.
        // With CameraView's LinkedHashSet the rows are 4:3, 16:9 and 1:1.
        args.putSerializable(ARG_ASPECT_RATIOS, ratios.toArray(new AspectRatio[0]));
        args.putSerializable(ARG_CURRENT_ASPECT_RATIO, currentRatio);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The ratio array and the label array share indices, so row i always stands for ratios[i].
        final AspectRatio[] ratios = (AspectRatio[]) getArguments().getSerializable(ARG_ASPECT_RATIOS);
        AspectRatio current = (AspectRatio) getArguments().getSerializable(ARG_CURRENT_ASPECT_RATIO);
        String[] labels = new String[ratios.length];
        for (int i = 0; i < ratios.length; i++) {
            // Each label comes from AspectRatio.toString; for example, 16:9 becomes "16:9".
            labels[i] = ratios[i].toString();
        }
        // indexOf compares with equals, so the current ratio is checked by value even when it is
        // not the same object as the one in the list; a ratio that is not in the list gives -1 and
        // no row is checked.
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(labels, Arrays.asList(ratios).indexOf(current),
                        new DialogInterface.OnClickListener() {
                            // which is the tapped row, so it indexes ratios directly; the cast
                            // throws ClassCastException if the hosting activity does not implement
                            // Listener.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((Listener) getActivity()).onAspectRatioSelected(ratios[which]);
                                // Dismissing after the call means the activity has already applied
                                // the ratio by the time the dialog closes.
                                dismiss();
                            }
                        })
                .create();
    }

    /**
     * The activity that shows this dialog must implement Listener; it is called once per tap,
     * always with one of the ratios passed to newInstance.
     */
    public interface Listener {
        void onAspectRatioSelected(@NonNull AspectRatio ratio);
    }
}
