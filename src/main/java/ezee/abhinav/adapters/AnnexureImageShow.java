/*
 * Shows annexure photos, each decoded from its stored string attachment with a title chosen by its
 * remark value. Tapping a photo decodes it again, resizes it with getResizedBitmap at 300,
 * re-encodes it and opens ImageZoomActivity with that string. Any remark that matches none of the
 * known constants is titled as a batch photo.
 */
package ezee.abhinav.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ezee.abhinav.bean.AnnexurePhotoBean;
import ezee.abhinav.examapp.ImageZoomActivity;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;

import java.util.ArrayList;

public class AnnexureImageShow extends RecyclerView.Adapter<AnnexureImageShow.DataHolder> {
    private Activity context;
    private ArrayList<AnnexurePhotoBean> al_aanexDtls;

    public AnnexureImageShow(Activity context, ArrayList<AnnexurePhotoBean> al_aanexDtls){
        this.context=context;
        this.al_aanexDtls=al_aanexDtls;
    }
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    @NonNull
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_annex_image,parent,false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {
            // String concatenation turns a null attachment into the text "null", so a null value
            // is not caught by the empty check below.
            String SS_attachStr= ""+al_aanexDtls.get(position).getAttachment();
            String SS_remarkStr= ""+al_aanexDtls.get(position).getRemark();
            // An empty attachment skips decoding and leaves the image view as it is.
            if(!SS_attachStr.equals("")) {
                holder.imgv_pic.setImageBitmap(Utilities.StringToBitMap(SS_attachStr));
            }
            // Known remarks map to center, group, theory, practical or attendance titles; the
            // chain is checked in that order.
            if(SS_remarkStr.equals(OtherConstants.Image_center_one)){
                holder.txtv_title.setText(""+context.getResources().getString(R.string.center_photo));
            }else if(SS_remarkStr.equals(OtherConstants.Image_grp_one)){
                holder.txtv_title.setText(""+context.getResources().getString(R.string.grp_photo));
            }else if(SS_remarkStr.equals(OtherConstants.Image_theory_one)){
                holder.txtv_title.setText(""+context.getResources().getString(R.string.theory_photos));
            }else if(SS_remarkStr.equals(OtherConstants.Image_pract_one)){
                holder.txtv_title.setText(""+context.getResources().getString(R.string.pract_photos));
            }else if(SS_remarkStr.equals(OtherConstants.Image_attend)){
                holder.txtv_title.setText(""+context.getResources().getString(R.string.attendance_photos));
            }else {
                // Fallback for any other remark, including the text "null" from a null remark.
                holder.txtv_title.setText(""+context.getResources().getString(R.string.batch_photo));
            }
            holder.linear_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, ImageZoomActivity.class);
                    // The full attachment is decoded, resized at 300 and re-encoded, so the zoom
                    // screen gets a smaller image string.
                    String Imagestr= Utilities.BitmapToString(Utilities.getResizedBitmap(Utilities.StringToBitMap(al_aanexDtls.get(position).getAttachment()),300));
                    intent.putExtra(OtherConstants.imageBase64,al_aanexDtls.get(position).getAttachment());
                    // Same key as the line above, so this value replaces it and the activity
                    // receives the resized string.
                    intent.putExtra(OtherConstants.imageBase64,Imagestr);
                    context.startActivity(intent);
                }
            });

    }

    @Override
    public int getItemCount() {
        return al_aanexDtls.size();
    }

    /**
     * Holds the photo, its title and the clickable container for one row.
     */
    class DataHolder extends RecyclerView.ViewHolder {
        ImageView imgv_pic;
        TextView txtv_title;
        LinearLayout linear_image;
        public DataHolder(View itemView) {
            super(itemView);
            imgv_pic =itemView.findViewById(R.id.imgv_pic);
            txtv_title =itemView.findViewById(R.id.txtv_title);
            linear_image =itemView.findViewById(R.id.linear_image);
        }
    }
}
