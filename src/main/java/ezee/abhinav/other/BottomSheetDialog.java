package ezee.abhinav.other;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ezee.abhinav.examapp.R;

/**
 * Bottom sheet offering camera or gallery. The host activity must implement BottomSheetListener;
 * it gets the id of the tapped view (R.id.imgv_camera or R.id.imgv_gallery) and the sheet closes.
 */
public class BottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private BottomSheetListener mListener;

    public interface BottomSheetListener {
        void onButtonClicked(int id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_layout, container, false);
        view.findViewById(R.id.imgv_camera).setOnClickListener(this);
        view.findViewById(R.id.imgv_gallery).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        mListener.onButtonClicked(v.getId());
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement the listener.
        mListener = (BottomSheetListener) context;
    }
}
