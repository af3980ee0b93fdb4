/*
 * Renders MenuItems as rows, with each item's level serving as its view type. Level 1 inflates
 * item_command, any other level item_command_button; the holder then looks up views for its type
 * and, for button rows, hides the unused button. Binding fills label, key, description and next
 * icon for plain rows, or only the label for button rows. A tap on the row or the visible button
 * passes the position and MenuItem to the OnItemClickListener.
 */
package com.evlelix.group.modules.job.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlelix.group.R;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.modules.job.callback.MenuItem;
import com.evlelix.group.modules.job.entity.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists command rows. Each MenuItem's level chooses between a plain row and a single blue
 * or white button.
 */
public class ListCommandAdapter extends RecyclerView.Adapter<ListCommandAdapter.CommandViewHolder> {
    private final Context context;
    private List<MenuItem> commandItems;
    private OnItemClickListener onItemClickListener;

    /**
     * These values are returned by getItemViewType and must equal MenuItem.getLevel(). The
     * holder looks up views only for these three.
     */
    public final static int VIEWTYPE_COMMON = 1;
    public final static int VIEWTYPE_BUTTON_BLUE = 2;
    public final static int VIEWTYPE_BUTTON_WHITE = 3;

    public ListCommandAdapter(Context context) {
        this.context = context;
    }

    /**
     * Levels 2 and 3 share one layout holding both buttons; which one stays visible is decided in
     * CommandViewHolder.
     */
    @Override
    public CommandViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == VIEWTYPE_COMMON) {
            view = LayoutInflater.from(context).inflate(R.layout.item_command, viewGroup, false);
        } else if (viewType == VIEWTYPE_BUTTON_BLUE) {
            view = LayoutInflater.from(context).inflate(R.layout.item_command_button, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_command_button, viewGroup, false);
        }
        return new CommandViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(CommandViewHolder viewHolder, int position) {
        // Branches on level again, which matches this holder's view type, since only that type's
        // views were looked up and the others are null.
        MenuItem commandItem = commandItems.get(position);
        if (commandItem.getLevel() == VIEWTYPE_COMMON) {
            viewHolder.title.setText(commandItem.getLabel());
            viewHolder.title.setTextAppearance(context, R.style.textcolor);
            // The key is shown as secondary text; an empty or null key hides it, and visibility is
            // set both ways because holders are reused.
            if (!TextUtils.isEmpty(commandItem.getKey())) {
                viewHolder.des.setVisibility(View.VISIBLE);
                viewHolder.des.setText(commandItem.getKey());
            } else {
                viewHolder.des.setVisibility(View.GONE);
            }

            viewHolder.title.setContentDescription(commandItem.getDescription());

            // The next-arrow icon appears only for enabled items.
            if(commandItem.isEnabled())
            {
                viewHolder.nextIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.nextIcon.setVisibility(View.GONE);
            }


        } else if (commandItem.getLevel() == VIEWTYPE_BUTTON_BLUE) {
            viewHolder.buttonBlue.setText(commandItem.getLabel());

        } else {
            viewHolder.buttonWhite.setText(commandItem.getLabel());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Using the level as view type keeps recycled holders among items of the same level, which
        // onBindViewHolder relies on.
        return commandItems.get(position).getLevel();
    }

    @Override
    public int getItemCount() {
        return ToolUtil.sizeof(commandItems);
    }

    public List<MenuItem> getCommandItems() {
        return commandItems;
    }

    /**
     * Stores the caller's list without notifying the RecyclerView.
     */
    public void setCommandItems(List<MenuItem> commandItems) {
        this.commandItems = commandItems;
    }

    /**
     * Builds a fresh ArrayList with one MenuItem per string resource id in argument order; no ids
     * gives an empty list, not null. It does not notify either.
     */
    public void setCommandItems(int... strIds) {
        commandItems = new ArrayList<>();
        for (int i = 0; i < strIds.length; i++) {
            MenuItem commandItem = new MenuItem(strIds[i]);
            commandItems.add(commandItem);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class CommandViewHolder extends RecyclerView.ViewHolder {
        private View view;

        public TextView title;
        public TextView des;
        public ImageView nextIcon;
        public Button buttonBlue;
        public Button buttonWhite;

        public CommandViewHolder(View view, int viewType) {
            super(view);
            this.view=view;
            // Defaults to the whole row; button rows swap in their visible button, so only the
            // button, not the row, gets the click listener.
            View observeView=view;
            if (viewType == VIEWTYPE_COMMON) {
                title = (TextView) view.findViewById(R.id.textView_command);
                des = (TextView) view.findViewById(R.id.textView_des);
                nextIcon = (ImageView) view.findViewById(R.id.imageView_nextIcon);
            } else if (viewType == VIEWTYPE_BUTTON_BLUE||viewType == VIEWTYPE_BUTTON_WHITE) {
                buttonBlue = (Button) view.findViewById(R.id.command_button_bule);
                buttonWhite = (Button) view.findViewById(R.id.command_button_white);
                if(viewType==VIEWTYPE_BUTTON_BLUE)
                {

                    buttonWhite.setVisibility(View.GONE);
                    observeView=buttonBlue;
                }else{
                    buttonBlue.setVisibility(View.GONE);
                    observeView=buttonWhite;
                }
            }
            // Reads the listener and commandItems at click time and drops taps whose holder has
            // NO_POSITION.
            observeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        onItemClickListener.onItemClick(position, commandItems.get(position));
                    }
                }
            });

        }
    }
}
