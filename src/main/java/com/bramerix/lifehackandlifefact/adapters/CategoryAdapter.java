/*
 * Shows the categories of the chosen section as a list of names, one item_name row each. Every
 * row's click listener passes the category bound to that row to the CategoryClickInterface given
 * at construction. setGridData swaps in a whole new list and redraws every row.
 */
package com.bramerix.lifehackandlifefact.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerix.lifehackandlifefact.R;
import com.bramerix.lifehackandlifefact.models.CategoryModel;

import java.util.ArrayList;

/**
 * Lists the categories of the chosen section by name; a tap hands the category to categoryClick.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CategoryModel> categoryList;
    /**
     * Receives every row tap; it must not be null, because each tap calls it directly.
     */
    private CategoryClickInterface clickInterface;

    public CategoryAdapter(Context context, ArrayList<CategoryModel> categoryList, CategoryClickInterface clickInterface) {
        this.context = context;
        this.categoryList = categoryList;
        this.clickInterface = clickInterface;
    }

    /**
     * Keeps the reference it is given rather than a copy, so later changes the caller makes to
     * that list show only after another notify.
     */
    public void setGridData(ArrayList<CategoryModel> categoryList) {
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_name, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Held in a final local so the listener hands over the category bound now, even if the
        // holder is later rebound to another row.
        final CategoryModel category = categoryList.get(position);
        holder.tv_name.setText(category.getCatName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.categoryClick(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Rows are counted from whichever list was given last; an empty list shows no rows.
        return categoryList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * The only way a tap leaves this adapter; the row view itself is not passed.
     */
    public interface CategoryClickInterface {
        void categoryClick(CategoryModel categoryModel);
    }
}
