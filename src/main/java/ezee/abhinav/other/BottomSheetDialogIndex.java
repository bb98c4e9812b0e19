package ezee.abhinav.other;

/**
 * The same camera-or-gallery sheet as BottomSheetDialog, for screens with several image slots (the
 * host remembers which slot asked). The host activity implements this class's BottomSheetListener.
 */
public class BottomSheetDialogIndex extends BottomSheetDialog {

    public interface BottomSheetListener extends BottomSheetDialog.BottomSheetListener {
    }
}
