/*
 * Binds lyric sections for editing, with each row holding a nested list of lines. The outer
 * adapter sets a section's label and play icon, then passes its ItemAdapter the original lines to
 * show and the matching list in edtLyric to write into. Each line's holder strips non-Chinese
 * characters as the user types, stores the result in that shared list, and shows the original line
 * with a typed/original count.
 */
package com.selmerio.yanxi.adapter

import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.DataBindingQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.databinding.ListSongMakeEditModelBinding
import com.selmerio.yanxi.databinding.ListSongMakeEditModelItemBinding
import com.selmerio.yanxi.entity.net.SongEditVO
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor
import java.util.regex.Pattern

class SongMakeEditAdapter
    : DataBindingQuickAdapter<SongEditVO.Data.Lyric, DataBindingViewHolder>(R.layout.list_song_make_edit_model) {
    // Indexed by data position (adapter position minus headers). It must be assigned before the
    // first bind, because the nested adapters write edits directly into these lyric_list objects.
    lateinit var edtLyric: ArrayList<SongEditVO.Data.Lyric>
    var isPlaying = false
    // Data index of the playing section, or -1 for none. The pause icon shows only when isPlaying
    // is also true.
    var playPosition = -1
    override fun convert(holder: DataBindingViewHolder?, data: SongEditVO.Data.Lyric?) {
        bindLyricItem(holder, data)
    }

    protected fun bindLyricItem(holder: DataBindingViewHolder?, lyric: SongEditVO.Data.Lyric?) {
        val editModelBinding: ListSongMakeEditModelBinding = holder!!.getBinding() as ListSongMakeEditModelBinding
        val pos = holder.adapterPosition
        // Codes other than 1, 2 and 3 leave whatever label the recycled view last showed.
        when (lyric!!.lyric_type) {
            1 -> editModelBinding.tvType.text = "主歌"
            2 -> editModelBinding.tvType.text = "副歌"
            3 -> editModelBinding.tvType.text = "桥段"
        }

        if (isPlaying && playPosition == pos - headerLayoutCount) {
            editModelBinding.btnPlay.backgroundResource = R.mipmap.act_songmakeedit_pause
        } else {
            editModelBinding.btnPlay.backgroundResource = R.mipmap.act_songmakeedit_audition
        }
        // The layout manager and adapter are created once per row view and reused on recycling.
        // Only the lists are swapped on each bind.
        if (editModelBinding.lvLyric.getLayoutManager() == null) {
            editModelBinding.lvLyric.setLayoutManager(LinearLayoutManager(mContext))
        }
        if (editModelBinding.lvLyric.adapter == null) {
            editModelBinding.lvLyric.adapter = ItemAdapter()
        }
        val adapter: ItemAdapter = editModelBinding.lvLyric.getAdapter() as ItemAdapter
        // editLyric is set before setNewData because rebinding the lines reads it. Example: with
        // one header, adapter position 3 uses edtLyric[2].
        adapter.editLyric = edtLyric[pos - headerLayoutCount].lyric_list
        adapter.setNewData(lyric.lyric_list)
        holder.addOnClickListener(editModelBinding.rlPlay.getId())
    }

    class ItemAdapter : DataBindingQuickAdapter<String, ItemAdapter.ViewHolder>(R.layout.list_song_make_edit_model_item) {

        lateinit var editLyric: ArrayList<String>

        override fun convert(holder: ViewHolder?, item: String?) {
            bindLine(holder, item)
        }

        protected fun bindLine(holder: ViewHolder?, str: String?) {
            val binding: ListSongMakeEditModelItemBinding = holder!!.itemBinding
            val pos = holder.adapterPosition
            // These fields are set before setText because setText fires the watcher, which reads
            // originalText and writes into editLines at dataPosition.
            holder.dataPosition = pos
            holder.editLines = editLyric
            holder.originalText = str!!
            //初始化超出添加空值，防止报错
            if (pos >= editLyric.size) editLyric.add("")

            //限制输入字数
            binding.edtLyric.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(str.length + 5))
            // The limit allows five characters beyond the original line: an original of 7
            // characters allows 12. The field starts from the edited copy, not the original.
            binding.edtLyric.setText(editLyric[pos].trim())
        }

        class ViewHolder(itemView: View) : DataBindingViewHolder(itemView) {
            var dataPosition: Int = 0
            var textLength: Int = 0
            var editLines = ArrayList<String>()
            var originalText = ""
            /**
             * Matches any character outside U+4E00 to U+9FA5, so letters, digits, spaces and
             * punctuation are all removed.
             */
            var nonChinesePattern: Pattern = Pattern.compile("[^\\u4e00-\\u9fa5]")
            val itemBinding: ListSongMakeEditModelItemBinding = getBinding() as ListSongMakeEditModelItemBinding

            private val focusListener: View.OnFocusChangeListener = object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if (hasFocus) {
                            itemBinding.tvLyricOrigin.visibility = View.VISIBLE
                            itemBinding.btnClean.visibility = View.VISIBLE
                        } else {
                            itemBinding.tvLyricOrigin.visibility = View.GONE
                            itemBinding.btnClean.visibility = View.GONE
                        }
                    }
                }

            init {
                textLength = itemBinding.edtLyric.text.length

                itemBinding.btnClean.onClick { itemBinding.edtLyric.setText("") }
                itemBinding.edtLyric.onFocusChangeListener = focusListener
                itemBinding.edtLyric.addTextChangedListener(object : TextWatcher {
                    private var previousLength = 0

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // Saves the offset where the change starts, which becomes the cursor
                        // position after filtering.
                        previousLength = start
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        if (s != null) {
                            val cursorPosition = previousLength
                            val filterText = nonChinesePattern.matcher(s).replaceAll("")
                            // Clamps that offset to the filtered text. Example: typing "a" at
                            // offset 2 of a 2-character line is filtered back out, and the cursor
                            // stays at 2.
                            val length = if (cursorPosition > filterText.length) filterText.length else cursorPosition
                            // The text is rewritten only if something was stripped. setText
                            // re-enters this watcher, but the second pass already matches the
                            // filter, so it stops there.
                            if (s.toString() != filterText) {
                                itemBinding.edtLyric.setText(filterText)
                                itemBinding.edtLyric.setSelection(length)
                                Toast.makeText(itemBinding.root.context, "禁止输入非中文字符", Toast.LENGTH_SHORT).show()
                            }
                            textLength = filterText.length
                            // The saved position is compared with the current one so a holder
                            // shifted by a layout change skips the write.
                            if (dataPosition == adapterPosition) editLines[adapterPosition] = filterText//为了保证布局变化后数据不错乱
                        } else {
                            textLength = 0
                        }
                        // Shows counts such as "(9/7)" and turns red once the typed length exceeds
                        // the original.
                        itemBinding.tvLyricOrigin.setText("原词：" + originalText + "(" + textLength + "/" + originalText.length + ")")
                        if (textLength > originalText.length) {
                            itemBinding.tvLyricOrigin.textColor = itemBinding.root.context.resources.getColor(R.color.color_red_02)
                        } else {
                            itemBinding.tvLyricOrigin.textColor = itemBinding.root.context.resources.getColor(R.color.bg_color_00)
                        }
                    }
                })
            }
        }
    }
}
