/*
 * Shows a bottom sheet with camera, gallery and image-selection options and forwards each tap to
 * the hosting MissionDetailActivity. onCreateView inflates the layout, then onViewCreated fills
 * the label and wires the listeners through findCachedView. findCachedView memoizes view lookups
 * in a map until onDestroyView clears it. Under any other host activity, taps do nothing.
 */
package com.evdator.android.view.missiondetail;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdator.android.R;

import java.util.Arrays;
import java.util.HashMap;

public final class MissionBottomSheetFragment extends BottomSheetDialogFragment {
   /**
    * Maps a boxed view id to the View found for it. It is created on the first lookup and emptied
    * when the view is destroyed.
    */
   private HashMap viewCache;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fr_mission_bottom_sheet, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      TextView photosLabel = (TextView)this.findCachedView(com.evdator.android.R.id.photos_on_evdator);
      String format = this.getString(R.string.photos_on_evdator);
      Object[] formatArgs = new Object[]{this.getString(R.string.app_name)};
      // Fills the format string's placeholder with the app_name string.
      String format1 = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
      photosLabel.setText(format1);
      ((LinearLayout)this.findCachedView(com.evdator.android.R.id.layout_camera)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            FragmentActivity host = MissionBottomSheetFragment.this.getActivity();
            // The instanceof guard makes a different host yield null, so the click is ignored
            // instead of throwing ClassCastException.
            MissionDetailActivity activity = (MissionDetailActivity)(host instanceof MissionDetailActivity ? host : null);
            if(activity != null) {
               activity.requestCameraPermission();
            }

         }
      });
      ((LinearLayout)this.findCachedView(com.evdator.android.R.id.layout_gallery)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            FragmentActivity host = MissionBottomSheetFragment.this.getActivity();
            MissionDetailActivity activity = (MissionDetailActivity)(host instanceof MissionDetailActivity ? host : null);
            if(activity != null) {
               activity.requestPhotoSource(false);
            }

         }
      });
      ((LinearLayout)this.findCachedView(com.evdator.android.R.id.layout_evdator)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            FragmentActivity host = MissionBottomSheetFragment.this.getActivity();
            MissionDetailActivity activity = (MissionDetailActivity)(host instanceof MissionDetailActivity ? host : null);
            if(activity != null) {
               activity.openImageSelection();
            }

         }
      });
   }

   public void clearViewCache() {
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   /**
    * Searches the fragment's root once per id and reuses the cached result afterwards. While
    * getView() is null it returns null and caches nothing.
    */
   public View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         view = this.getView();
         if(view == null) {
            return null;
         }

         View found = view.findViewById(id);
         view = found;
         // A null result is stored too, but it reads as a miss, so the next call searches again.
         this.viewCache.put(Integer.valueOf(id), found);
      }

      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing here drops references to the destroyed view hierarchy, so a recreated view is
      // looked up fresh.
      this.clearViewCache();
   }
}
