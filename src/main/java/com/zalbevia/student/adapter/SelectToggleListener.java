/*
 * Toggles one question row open or closed: each click flips the expand button's selected state,
 * then shows or hides the row's expand container to match.
 */
package com.zalbevia.student.adapter;

import android.view.View;

class SelectToggleListener implements View.OnClickListener {
    final QuestionAdapter adapter;
    final QuestionAdapter.QuestionViewHolder holder;

    SelectToggleListener(QuestionAdapter _adapter, QuestionAdapter.QuestionViewHolder _holder) {
        adapter = _adapter;
        holder = _holder;
    }

    @Override
    public void onClick(View v) {
        // Flipped first, so the check below reads the new state.
        holder.expandButton.setSelected(!holder.expandButton.isSelected());
        if (holder.expandButton.isSelected()) {
            holder.expandContainer.setVisibility(View.VISIBLE);
            // The flag lives on the adapter, not the row, so it reflects whichever row was toggled
            // last.
            adapter.expanded = true;
        } else {
            holder.expandContainer.setVisibility(View.GONE);
            adapter.expanded = false;
        }
    }
}
