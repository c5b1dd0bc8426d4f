/*
 * Records changes to an EditText's text so they can be undone and redone. A TextWatcher records
 * the removed text before a change and the inserted text after it. Both records go onto the undo
 * stack with a group id, so a replacement counts as one step. undo() and redo() move records
 * between the two stacks and edit the cached Editable with the watcher muted, so replays are not
 * recorded again. Any new edit clears the redo stack.
 */
package com.solvovex.authorhelper.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Stack;

public class TextUndoManager {
    private EditText editText;
    private Editable editable;
    /**
     * Set while this class edits the text itself, so the watcher ignores those changes.
     */
    private boolean suppressWatcher = false;

    Stack<Edit> undoStack = new Stack<>();
    Stack<Edit> redoStack = new Stack<>();
    /**
     * Last group id handed out. A replacement's deletion and insertion share one id.
     */
    int changeSequence;

    public TextUndoManager(EditText editText) {
        checkNotNull(editText, "EditText不能为空");
        this.editable = editText.getText();
        this.editText = editText;
        editText.addTextChangedListener(new EditWatcher());
    }

    private static void checkNotNull(Object obj, String msg) {
        if (obj == null) {
            throw new IllegalStateException(msg);
        }
    }

    private class EditWatcher implements TextWatcher {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
            if (suppressWatcher) {
                return;
            }

            // 由于替换和删除都会有该事件，故在此处保存删除记录
            final int end = start + before;
            // before is zero for a pure insertion, so nothing was removed and no deletion record
            // is made.
            if (end <= start || end > s.length()) {
                return;
            }

            CharSequence w = s.subSequence(start, end);
            if (w.length() > 0) {
                Edit edit = new Edit(w, start, false);
                // end marks a span to reselect on undo, for multi-char deletions and for one char
                // replaced by one char. A single backspace (before 1, count 0) keeps end == start,
                // so undo leaves the caret after the restored char.
                if (before > 1) {
                    edit.extendEnd(before);
                } else if (before == 1 && before == count) {
                    edit.extendEnd(before);
                }
                undoStack.push(edit);
                redoStack.clear();
                edit.setGroupId(++changeSequence);
            }
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            if (suppressWatcher) {
                return;
            }

            // 由于替换和新增都会有该事件，故在此处保存新增记录
            final int end = start + count;
            if (end <= start) {
                return;
            }

            CharSequence w = s.subSequence(start, end);
            if (w.length() > 0) {
                Edit edit = new Edit(w, start, true);
                undoStack.push(edit);
                redoStack.clear();
                // A replacement reports before > 0, so reusing the id just given to its deletion
                // groups the pair. Example: selecting "ab" at 3 and typing "x" records deletion
                // "ab" (end 5) and insertion "x", both with the same id.
                if (before > 0) {
                    edit.setGroupId(changeSequence);
                } else {
                    edit.setGroupId(++changeSequence);
                }
            }
        }

        @Override
        public final void afterTextChanged(Editable s) {
            if (suppressWatcher) {
                return;
            }

            // If the widget now holds a different Editable, the cached reference is swapped before
            // the hooks run, so undo and redo edit the live text.
            if (editable != s) {
                editable = s;
                onEditableReplaced(s);
            }
            onAfterTextChanged(s);
        }
    }

    protected void onAfterTextChanged(Editable s) {
    }

    protected void onEditableReplaced(Editable s) {
    }

    /**
     * 清空撤销记录
     */
    public final void clearHistory() {
        undoStack.clear();
        redoStack.clear();
    }

    /**
     * 可撤销次数
     */
    public int getUndoCount() {
        return undoStack.size();
    }

    /**
     * 执行上次撤销
     */
    public final void undo() {
        if (undoStack.empty()) {
            return;
        }

        suppressWatcher = true;

        Edit edit = undoStack.pop();
        redoStack.push(edit);
        if (edit.insertion) {
            editable.delete(edit.start, edit.start + edit.text.length());
            editText.setSelection(edit.start, edit.start);
        } else {
            editable.insert(edit.start, edit.text);
            if (edit.end == edit.start) {
                editText.setSelection(edit.start + edit.text.length());
            } else {
                editText.setSelection(edit.start, edit.end);
            }
        }

        suppressWatcher = false;
        // The watcher is unmuted before recursing, and the recursive call mutes it again. In the
        // "ab" to "x" example, "x" is removed first, then "ab" is restored at 3 and selected from
        // 3 to 5.
        if (!undoStack.empty() && undoStack.peek().groupId == edit.groupId) {
            undo();
        }
    }

    /**
     * 执行上次重做
     */
    public final void redo() {
        if (redoStack.empty()) {
            return;
        }

        suppressWatcher = true;

        Edit edit = redoStack.pop();
        undoStack.push(edit);
        if (edit.insertion) {
            editable.insert(edit.start, edit.text);
            if (edit.end == edit.start) {
                editText.setSelection(edit.start + edit.text.length());
            } else {
                editText.setSelection(edit.start, edit.end);
            }
        } else {
            editable.delete(edit.start, edit.start + edit.text.length());
            editText.setSelection(edit.start, edit.start);
        }

        suppressWatcher = false;
        // Redo pops in reverse order, so the grouped replacement deletes "ab" first and then
        // reinserts "x", leaving the caret at 4.
        if (!redoStack.empty() && redoStack.peek().groupId == edit.groupId) {
            redo();
        }
    }

    /**
     * 修改文本，将会清空撤销记录
     */
    public final void resetText(CharSequence text) {
        clearHistory();
        suppressWatcher = true;
        // Muted, so the new content is not recorded and the after-change hooks are not called.
        editable.replace(0, editable.length(), text);
        suppressWatcher = false;
    }

    private class Edit {
        CharSequence text;
        int start;
        /**
         * Equals start except for deletion records extended in beforeTextChanged; insertions
         * always keep end == start.
         */
        int end;
        boolean insertion;
        int groupId;

        public Edit(CharSequence text, int start, boolean insertion) {
            super();
            this.text = text;
            this.start = start;
            this.end = start;
            this.insertion = insertion;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void extendEnd(int count) {
            this.end += count;
        }
    }

}
