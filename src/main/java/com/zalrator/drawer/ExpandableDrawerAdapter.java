/*
 * Drives the expandable drawer on top of ExpandableRecyclerViewAdapter. Groups are Menu objects
 * shown in drawer_item rows, and their children are SubMenu entries shown in
 * drawer_sub_item_layout rows. The base class decides, for each flat position, whether a group or
 * child row is created and bound. This class inflates the rows, casts the models and lets each
 * holder style itself. Group holders paint the entry titled "Home" blue with a selected background
 * and give the others their own icon, a gray tint and an arrow when expandable. Child rows send
 * the sub-menu name to the SubMenuCustomListener when clicked.
 */
package com.zalrator.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zalrator.data.newmenu.Menu;
import com.zalrator.data.newmenu.SubMenu;
import com.zalrator.municipium.R;
import com.zalrator.utils.expandable.ExpandableRecyclerViewAdapter;
import com.zalrator.utils.expandable.listeners.OnGroupClickListener;
import com.zalrator.utils.expandable.models.ExpandableGroup;
import com.zalrator.utils.expandable.viewholders.ChildViewHolder;
import com.zalrator.utils.expandable.viewholders.GroupViewHolder;

import java.util.List;

public class ExpandableDrawerAdapter
        extends ExpandableRecyclerViewAdapter<ExpandableDrawerAdapter.MenuViewHolder, ExpandableDrawerAdapter.SubMenuViewHolder> {
    /**
     * Overwritten both by group clicks and by every group bind, so it holds whichever of the two
     * happened last.
     */
    private int selected_position = 0;
    /**
     * Refers to the most recently bound group holder.
     */
    MenuViewHolder menuViewHolder;
    /**
     * Captured from the parent when holders are created. MenuViewHolder.bind reads mContextParent
     * for its colors, so a group holder must be created before it is bound.
     */
    Context mContextParent,mContextChild;
    private SubMenuCustomListener subMenuCustomListener;
    private ItemClickCustomListener itemClickCustomListener;


    /**
     * Child rows receive the listener held at bind time. After setSubMenuCustomListener, rows
     * bound earlier keep the old listener until they are rebound.
     */
    public ExpandableDrawerAdapter(List<? extends ExpandableGroup> groups, SubMenuCustomListener subMenuListener) {
        super(groups);
        this.subMenuCustomListener= subMenuListener;
    }

    public interface SubMenuCustomListener {
        void onSubMenuClickListener(String pathToMenu);
    }

    public interface ItemClickCustomListener {
        void onItemClickCustomListener(MenuViewHolder menu);
    }

    @Override
    public boolean onGroupClick(int flatPos) {
        selected_position = flatPos;
        return super.onGroupClick(flatPos);
    }

    @Override
    public MenuViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drawer_item, parent, false);
        mContextParent = parent.getContext();

        return new MenuViewHolder(view);
    }

    @Override
    public SubMenuViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drawer_sub_item_layout, parent, false);
        mContextChild = parent.getContext();
        return  new SubMenuViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(final SubMenuViewHolder holder, int flatPosition, ExpandableGroup group, final int childIndex) {
        // Assumes every item of a group is a SubMenu; childIndex indexes that group's item list.
        final SubMenu submenu = (SubMenu)group.getItems().get(childIndex);
        holder.bind(submenu,subMenuCustomListener);
    }

    @Override
    public void onBindGroupViewHolder(final MenuViewHolder holder, int flatPosition, final ExpandableGroup group) {

        Menu menu = (Menu) group;
        selected_position = flatPosition;

        menuViewHolder = holder;
        // Keeps group rows out of the recycled pool, so a group holder is not reused for another
        // position.
        menuViewHolder.setIsRecyclable(false);

        this.menuViewHolder.bind(menu);

    }

    @Override
    public void setOnGroupClickListener(OnGroupClickListener listener) {
        super.setOnGroupClickListener(listener);
    }

    public void setSubMenuCustomListener(SubMenuCustomListener subMenuCustomListener) {
        this.subMenuCustomListener = subMenuCustomListener;
    }
    public void setItemClickCustomListener(ItemClickCustomListener itemClickCustomListener) {
        this.itemClickCustomListener = itemClickCustomListener;
    }


    public class MenuViewHolder extends GroupViewHolder {
        public ImageView imageView, imageViewArrow;
        TextView textViewTitleMenu;
        RelativeLayout relativeLayoutGroup;


        public MenuViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.icon_itemim);
            imageViewArrow = itemView.findViewById(R.id.img_arrow_down);
            textViewTitleMenu = itemView.findViewById(R.id.item_name);
            relativeLayoutGroup = itemView.findViewById(R.id.relativeLayoutMenu);
        }

        public void bind(Menu menu) {
            // The match is exact and case-sensitive, so only a title of exactly "Home" gets the
            // highlighted style.
            if (menu.getTitle().equals("Home")){
                imageView.setImageResource(R.drawable.ic_baseline_home_24_blue);
                // Wrapping gives a drawable that accepts a tint through DrawableCompat on all API
                // levels.
                DrawableCompat.setTint(
                        DrawableCompat.wrap(imageView.getDrawable()),
                        ContextCompat.getColor(mContextParent, R.color.blue)
                );
                relativeLayoutGroup.setBackgroundResource(R.drawable.background_menu_selected);
                textViewTitleMenu.setTextColor(ContextCompat.getColor(mContextParent,R.color.blue));
                imageViewArrow.setVisibility(View.GONE);
            }
            else {
                imageView.setImageResource(menu.getImgSource());
                DrawableCompat.setTint(
                        DrawableCompat.wrap(imageView.getDrawable()),
                        ContextCompat.getColor(mContextParent, R.color.dark_gray)
                );
                // Only expandable menus show the arrow hinting at sub-items.
                if (menu.isExpandable()) {
                    imageViewArrow.setVisibility(View.VISIBLE);
                } else {
                    imageViewArrow.setVisibility(View.GONE);
                }
                textViewTitleMenu.setText(menu.getTitle());
            }
        }
    }

    public class SubMenuViewHolder extends ChildViewHolder {
        TextView textViewTitleSubMenu;
        RelativeLayout relativeLayout;
        SubMenuCustomListener subMenuListener;

        public SubMenuViewHolder(View itemView) {
            super(itemView);
            textViewTitleSubMenu = itemView.findViewById(R.id.txt_sub_item);
            relativeLayout = itemView.findViewById(R.id.relativeLayoutBackground);

        }

        public void bind(final SubMenu subMenu, final SubMenuCustomListener listener) {
            textViewTitleSubMenu.setText(subMenu.getName());
            // A new listener is attached on each bind and captures that bind's SubMenu, so a
            // recycled row reports the name it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the listener passed at bind time is null, the click throws a
                    // NullPointerException here.
                    subMenuListener = listener;
                    // The sub-menu's name is what arrives as pathToMenu.
                    subMenuListener.onSubMenuClickListener(subMenu.getName());
                }
            });
        }
    }
}
