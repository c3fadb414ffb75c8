/*
 * Toggles one answer option when its row is tapped, keeping the row's selected state and the
 * question's list of chosen selection ids in step. It then announces the change through the event
 * bus.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.EventBus;
import com.zalbevia.student.response.vo.QuestionSelection;

class OptionClickListener implements View.OnClickListener {
    final QuestionOptionAdapter adapter;
    final QuestionOptionAdapter.QuestionOptionViewHolder holder;
    final QuestionSelection selection;

    OptionClickListener(QuestionOptionAdapter adapter, QuestionOptionAdapter.QuestionOptionViewHolder holder, QuestionSelection selection) {
        this.adapter = adapter;
        this.holder = holder;
        this.selection = selection;
    }

    @Override
    public void onClick(View v) {
        holder.container.setSelected(!holder.container.isSelected());
        if(holder.container.isSelected()){   //选择当前选项
            // The contains check keeps each id in the list at most once.
            if(!adapter.question.answer.selectionIdList.contains(selection.id))
                adapter.question.answer.selectionIdList.add(selection.id);
        }else{             //删除当前选项
            if(adapter.question.answer.selectionIdList.contains(selection.id)){
                adapter.question.answer.selectionIdList.remove(selection.id);
            }
        }
        // The event is posted after the list is updated, so subscribers read the new choices.
        EventBus.getInstance().post(new Holders.SelectionChangedEvent());
    }


}
