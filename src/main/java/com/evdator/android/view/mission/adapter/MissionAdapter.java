/*
 * Shows a paged list of missions as data-bound cards, each bound to a MissionCardViewModel built
 * from its mission and the card's context. A card whose mission has an end date also runs a
 * countdown that ticks once a second and tells its view model to refresh eligibility on each tick.
 * Holders add each timer they start to the adapter's shared timer list and remove it when they
 * cancel it, so a rebind or recycle stops that card's previous timer. Detaching from the
 * RecyclerView cancels every timer still in the list.
 */
package com.evdator.android.view.mission.adapter;

import android.arch.paging.PagedListAdapter;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.CountDownTimer;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdator.android.R;
import com.evdator.android.repository.data.Mission;
import com.evdator.android.util.AppUtils;
import com.evdator.android.mission.viewmodel.MissionCardViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MissionAdapter extends PagedListAdapter {
    public static final MissionAdapter.MissionAdapterCompanion companion = new MissionAdapter.MissionAdapterCompanion(null);
    /**
     * Holds only the timer from the most recent bind that had an end date. Earlier timers are
     * replaced here; each holder stops its own.
     */
    public CountDownTimer timer;
    /**
     * Timers started by bind and not yet cancelled; holders add and remove entries, and detaching
     * from the RecyclerView empties it.
     */
    private final List<CountDownTimer> timers = new ArrayList<>();
    /**
     * Two missions are the same item when their ids match, and count as unchanged when equals
     * holds, so a changed field rebinds only that card.
     */
    private static final DiffUtil.ItemCallback<Mission> DIFF_CALLBACK = new DiffUtil.ItemCallback<Mission>() {
        @Override
        public boolean areItemsTheSame(Mission oldItem, Mission newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(Mission oldItem, Mission newItem) {
            return oldItem.equals(newItem);
        }
    };

    @Override
    public MissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is not attached here because the RecyclerView adds the card's view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.com_card_mission, parent, false);
        return new MissionViewHolder(binding);
    }

    public final void setTimer(CountDownTimer timer) {
        this.timer = timer;
    }

    public MissionAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a MissionViewHolder.
        this.bindMission((MissionViewHolder) holder, position);
    }

    public void bindMission(MissionViewHolder holder, int position) {
        // A paged list can give null for a position whose page is not loaded yet, and such a card
        // is left unbound until the item arrives.
        Mission it = (Mission) this.getItem(position);
        if (it != null) {
            if (holder != null) {
                holder.bind(it);
            }
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, not mission ids, so a mission that moves to a new position gets a
        // new id.
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is only reused for the position it
        // was made for, e.g. the holder made for position 3 is never bound to position 4.
        return position;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Cancelling the holder's countdown keeps a card that left the screen from still ticking
        // its view model.
        super.onViewRecycled(holder);
        ((MissionViewHolder) holder).cancelTimer();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancels whatever timers remain registered, then clears the list so it no longer refers
        // to them.
        for (CountDownTimer t : timers) {
            t.cancel();
        }
        timers.clear();
    }

    public static final class MissionAdapterCompanion {
        private MissionAdapterCompanion() {
        }

        public MissionAdapterCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public final class MissionViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;
        private final Context context;
        private CountDownTimer countDownTimer;

        /**
         * Stops and unregisters the current timer, and nulling it makes a second call do nothing.
         */
        private void cancelTimer() {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
                timers.remove(this.countDownTimer);
                this.countDownTimer = null;
            }
        }

        public MissionViewHolder(ViewDataBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
            View root = this.binding.getRoot();
            Context rootContext = root.getContext();
            // This context is passed to every card view model this holder creates.
            this.context = rootContext;
        }

        public final void bind(final Mission mission) {
            // Cancelling first keeps a rebound holder from running its old timer alongside the new
            // one.
            cancelTimer();
            final MissionCardViewModel viewModel = new MissionCardViewModel(mission, this.context);
            // binding variable id of the item's view model
            this.binding.setVariable(22, viewModel);
            String endDate = mission.getEndDate();
            if (endDate != null) {
                // The countdown runs for this many milliseconds in steps of 1000, so 5500 ms left
                // gives about five ticks before onFinish, which does nothing.
                final long duration = AppUtils.Companion.millisUntilDate(endDate);
                MissionAdapter adapter = MissionAdapter.this;
                CountDownTimer startedTimer = (new CountDownTimer(duration, 1000L) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        viewModel.notifyEligibilityChanged();
                    }
                }).start();
                this.countDownTimer = startedTimer;
                // The timer is recorded in both the shared list and the adapter's single timer
                // field.
                timers.add(startedTimer);
                adapter.setTimer(startedTimer);
            }

        }
    }
}
