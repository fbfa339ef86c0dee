/*
 * Binds each MenuEntry's title into an inflated row of a RecyclerView. It reads the caller's list
 * directly, so the row count and text follow that list's current contents once the adapter is
 * notified. The overridden create and bind callbacks delegate to typed helpers, and binding casts
 * the holder back to MenuViewHolder.
 */
package com.cynotra.mathformulasplus;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {

    private List<MenuEntry> menuItems;

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public MenuViewHolder(View view) {
            super(view);
            // Looks up the title view once per row so that binding only sets text.
            titleView = view.findViewById(R.id.tvRowTitle);
        }
    }

    public MenuAdapter(List<MenuEntry> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateRow(parent, viewType);
    }

    public MenuViewHolder inflateRow(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainmenu_row, parent, false);
        return new MenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MenuViewHolder)holder, position);
    }

    public void bindItem(MenuViewHolder holder, int position) {
        MenuEntry entry = menuItems.get(position);
        holder.titleView.setText(entry.getTitle());
    }

    @Override
    public int getItemCount() { return menuItems.size(); }
}
