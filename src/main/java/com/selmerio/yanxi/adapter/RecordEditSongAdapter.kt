/*
 * Edits song lyrics grouped by section. Each outer row is one section, with a type label, a play
 * icon and a nested list holding one editable line per original lyric line. edtLyric holds the
 * user's edits in parallel with the data, indexed by adapter position minus headerLayoutCount. Its
 * lyric_list for a section is handed to the nested ItemAdapter, whose holders share that same list
 * and write filtered text back into it as the user types. Non-Chinese input is stripped, and a
 * label compares the edited length with the original.
 */
package com.selmerio.yanxi.adapter

import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.selmerio.base.adapter.DataBindingQuickAdapter
import com.selmerio.base.adapter.DataBindingViewHolder
import com.selmerio.yanxi.R
import com.selmerio.yanxi.databinding.RecordEditItemBinding
import com.selmerio.yanxi.databinding.RecordEditModelBinding
import com.selmerio.yanxi.entity.net.SongEditVO
import java.util.regex.Pattern
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast

class RecordEditSongAdapter : DataBindingQuickAdapter<SongEditVO.Data.Lyric, DataBindingViewHolder>(R.layout.record_edit_model) {

    var isPlaying =false//是否正在播放
    /**
     * This is a data index, not an adapter position, and -1 means nothing is playing; convert
     * subtracts the header count before comparing.
     */
    var playPosition = -1

    /**
     * It must be assigned before the first bind, and it needs one entry per section in data order.
     */
    lateinit var edtLyric : ArrayList<SongEditVO.Data.Lyric>//用户修改的歌词

    /**
     * Nested adapter with one row per original lyric line; editLyric is the matching list of
     * edits.
     */
    class ItemAdapter : DataBindingQuickAdapter<String, ItemAdapter.ViewHolder>(R.layout.record_edit_model_item) {
        lateinit var editLyric : ArrayList<String>

        class ViewHolder(itemView : View) : DataBindingViewHolder(itemView) {

            // ViewHolder fields are set up before the watcher is attached, and convert sets
            // dataPosition, editLyric and item on every bind.
            val itemBinding = getBinding<RecordEditItemBinding>()
            var dataPosition = 0

            val focusListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if (hasFocus){

                        itemBinding.originalTv.visibility = View.VISIBLE
                        itemBinding.clearIv.visibility = View.VISIBLE
                    }else{
                        itemBinding.originalTv.visibility = View.GONE
                        itemBinding.clearIv.visibility = View.GONE
                    }
                }

            }

            var editLyricCount = itemBinding.lyricEdt.text.length//记录用户修改的歌词长度

            // Replaced in convert by the adapter's own list, so writes here land in the outer
            // edtLyric entry.
            var editLyric = arrayListOf<String>()
            // The original line, used for the counter label and its colour check.
            var item = ""
            var pat = Pattern.compile("[^\\u4e00-\\u9fa5]")

            init {
                itemBinding.clearIv.onClick {

                    // Clearing goes through the text watcher, so the empty string is also written
                    // into editLyric.
                    itemBinding.lyricEdt.setText("")
                }

                itemBinding.lyricEdt.onFocusChangeListener = focusListener

                itemBinding.lyricEdt.addTextChangedListener(object : TextWatcher {
                    // Cursor start captured in beforeTextChanged, so it can be restored after the
                    // text is rewritten.
                    private var beforeStart = 0
                    override fun afterTextChanged(editable: Editable?) {
                        if (editable != null) {
                            var selectionStart = beforeStart

                            val matcher = pat.matcher(editable)
                            val formatStr = matcher.replaceAll("")
                            // Clamps the cursor, e.g. pasting "ab" at index 3 of "你好" leaves "你好"
                            // with the cursor at 2, not 3.
                            if (selectionStart > formatStr.length){
                                selectionStart = formatStr.length
                            }
                            if (!editable.toString().equals(formatStr)){
                                // setText runs this watcher again; the second pass finds nothing
                                // to strip, so the rewrite happens once.
                                itemBinding.lyricEdt.setText(formatStr)
                                itemBinding.lyricEdt.setSelection(selectionStart)
                                itemBinding.root.context.toast("禁止输入非中文字符")
                            }

                            editLyricCount = formatStr.length

                            // Writes only when the position saved at bind time still matches the
                            // holder's current position, so a moved or recycled holder does not
                            // overwrite another line's slot.
                            if (dataPosition == this@ViewHolder.adapterPosition)
                                editLyric[adapterPosition] = (formatStr)
                        }else
                            editLyricCount = 0

                        // For example, an original of 3 characters with 2 typed shows the counter
                        // as (2/3).
                        itemBinding.originalTv.text = "原词：" + item + "(" + editLyricCount + "/" + item.length + ")"
                        // Turns bgdefault_v4 when the edit is longer than the original; the length
                        // filter allows up to 5 extra characters.
                        if (editLyricCount > item.length)
                            itemBinding.originalTv.textColor = itemBinding.root.context.resources.getColor(R.color.bgdefault_v4)
                        else
                            itemBinding.originalTv.textColor = itemBinding.root.context.resources.getColor(R.color.textdefault_v4)

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        beforeStart = start
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                })
            }


        }

        // dataPosition, editLyric and item must be set before setText below, because setText fires
        // the watcher, which reads all three.
        override fun convert(holder: ViewHolder?, item: String?) {

            val binding = holder!!.itemBinding
            val layoutPosition = holder.adapterPosition
            holder.dataPosition = layoutPosition
            holder.editLyric = editLyric
            holder.item = item!!
            binding.lyricEdt.hint = item

            //编辑歌词条数不足时补一条空歌词
            if (layoutPosition >= editLyric.size)
                // Pads with one empty string, so the read below has an entry when rows bind in
                // order past the stored edits.
                editLyric.add("")

            //添加长度滤镜
            binding.lyricEdt.filters = arrayOf(InputFilter.LengthFilter(item.length + 5))
            binding.lyricEdt.setText(editLyric[layoutPosition].trim())

            // Rows alternate backgrounds: even positions use lyp_blue_di and odd positions use
            // translucence.
            when(layoutPosition % 2){
                0 -> binding.bgView.backgroundResource = R.drawable.lyp_blue_di
                1 -> binding.bgView.backgroundResource = R.drawable.translucence
            }
        }

    }

    override fun convert(holder: DataBindingViewHolder?, item: SongEditVO.Data.Lyric?) {

        val binding = holder!!.getBinding<RecordEditModelBinding>()
        val layoutPosition = holder.adapterPosition

        // Only types 1 to 3 set a label; any other value leaves a recycled row's previous label in
        // place.
        when(item!!.lyric_type){
            1 -> binding.lyricTypeTv.text = "主歌歌词:"
            2 -> binding.lyricTypeTv.text = "副歌歌词:"
            3 -> binding.lyricTypeTv.text = "桥段歌词:"
        }
        // Shows the playing icon only on the section whose data index equals playPosition while
        // isPlaying is true.
        if (isPlaying && playPosition == (layoutPosition - headerLayoutCount))
            binding.playIv.backgroundResource = R.drawable.lyp_yinfu
        else
            binding.playIv.backgroundResource = R.drawable.lyp_shitin_test


        // The layout manager and nested adapter are created once per holder and reused on later
        // rebinds.
        if (binding.lyricRv.layoutManager == null)
            binding.lyricRv.layoutManager = LinearLayoutManager(mContext)

        if (binding.lyricRv.adapter == null)
            binding.lyricRv.adapter = ItemAdapter()

        //匹配用户修改的歌词
        val itemAdapter = binding.lyricRv.adapter as ItemAdapter
        // Assigned before setNewData, so the nested rows that rebind from it read and write this
        // section's edits.
        itemAdapter.editLyric = edtLyric[layoutPosition - headerLayoutCount].lyric_list
        itemAdapter.setNewData(item.lyric_list)

        // Taps on the play icon reach the outer adapter's item-child click listener.
        holder.addOnClickListener(binding.playIv.id)

    }

}
