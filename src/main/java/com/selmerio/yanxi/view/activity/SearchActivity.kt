/*
 * Runs a search screen with three parts: a list of up to ten recent search terms, a flow layout of
 * tags loaded from the network, and a container that gets a SearchPagerFragment for each query.
 * The history is saved in user preferences as a single string joined by '#', newest term first.
 * initView relies on initStart having already filled searchNotes from that string. Typed text, the
 * IME search key, a history row and a tag all lead to search(). search() keeps searchNotes and the
 * adapter's rows in the same order, so a row position indexes both.
 */
package com.selmerio.yanxi.view.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.DataBindingQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivitySearchBinding
import com.selmerio.yanxi.databinding.ListSearchNotesItemBinding
import com.selmerio.yanxi.entity.net.TagList
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.KeyboardUtils
import com.selmerio.yanxi.view.fragment.SearchPagerFragment
import com.selmerio.yanxi.widget.flowlayout.AutoFlowLayout
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick

class SearchActivity : BaseActivity(), ViewLifecycle {


    /**
     * Built in onCreate, before onResume calls loadTags on it.
     */
    lateinit var models: Models
    private lateinit var binding: ActivitySearchBinding
    private lateinit var adapter: NotesItemAdapter
    /**
     * In-memory history, newest first; index i matches adapter row i for the rows the adapter
     * holds.
     */
    private var searchNotes = arrayListOf<String>()
    /**
     * Tag names in the order their views were added to aflSearch, so a tag click position indexes
     * this list; onResume checks if it is empty to decide whether to reload.
     */
    private val data = arrayListOf<String>()


    /**
     * Gives callers the Intent that opens this screen.
     */
    companion object Navigator {
        fun createIntent(context: Context): Intent {
            return Intent(context, SearchActivity::class.java)
        }

    }

    override fun builderInit() {
        super.builderInit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before builderInit, because the init methods read views through
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        models =Models()

        builderInit()
    }

    override fun initStart() {
        StatusBarHelper.with(this).init();
        StatusBarHelper.setTitleBar(activity,binding.toolbar);
        // The saved form is "newest#older#oldest".
        var searchSave= this.userPreferences.search_notes;
        // There are several terms only when a '#' appears after the first character; for example
        // "a#b" splits to ["a","b"] and shows the clear-history row.
        if(searchSave.indexOf("#")>0){
            binding.laCleanNotes.visibility=View.VISIBLE;
            var searchNotesArr=searchSave.split("#");
            searchNotes = searchNotesArr as ArrayList<String>
        }else if(searchSave.length>0){
            // A non-empty string without '#' is taken as one term.
            searchNotes.add(0,searchSave);
        }else{
            // With nothing saved, the clear-history row stays hidden.
            binding.laCleanNotes.visibility=View.GONE;
        }
    }

    override fun initView() {
        adapter =NotesItemAdapter();

        var linearLayoutManager = LinearLayoutManager(activity);
        binding.lvDataList.layoutManager = linearLayoutManager;
        binding.lvDataList.adapter = adapter;
        // Starts from an empty list before the saved terms are copied in.
        adapter.setNewData(null);

        if(searchNotes.size>10){
            // Each step inserts at the front, going from item 9 down to item 0, so the adapter
            // ends up holding searchNotes[0..9] in list order: k=0 places item 9, and k=9 puts
            // item 0 ahead of everything.
            for(k in 0..9){
                adapter.addData(0, searchNotes[9-k])
            }
        }else{
            adapter.addData(0, searchNotes)
        }

        // Marks the list as having no further pages to load.
        adapter.loadMoreEnd();
        // The clear button stays hidden until text is typed.
        binding.btnSearchClear.visibility=View.INVISIBLE;
        binding.actSearchLine.visibility=View.GONE;


    }

    override fun initEvent() {
        binding.btnFinish.onClick { finish() }
        // The child ids come from NotesItemAdapter.convert; position is valid for searchNotes
        // because both lists share the same order.
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            when(view.id){
                R.id.ll_content->{//点击搜索词
                    binding.edtSearch.setText(searchNotes[position]);
                    search(searchNotes[position])
                }
                R.id.btn_delete->{//删除搜索词
                    // Removes the term from both the list and the adapter, so their indexes stay
                    // aligned.
                    searchNotes.removeAt(position);
                    baseQuickAdapter.remove(position);
                    // Rebuilds the saved string from the remaining terms; deleting "b" from
                    // ["a","b","c"] stores "a#c", and an empty list stores "".
                    var search_ing="";
                    if(searchNotes.size>0){
                        search_ing=searchNotes[0];
                        for(k in 1..searchNotes.size-1){
                            search_ing+="#"+searchNotes[k];
                        }
                    }
                    this.userPreferences.edit().putSearchNotes(search_ing).apply();

                }
            }

        }

        binding.btnCleanNotes.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Clears the adapter, the memory list and the preferences together, so the next
                // launch shows no history.
                adapter.setNewData(null);
                searchNotes.clear();
                this@SearchActivity.userPreferences.edit().putSearchNotes("").apply();
                binding.laCleanNotes.visibility=View.GONE;
            }
        });


        binding.btnFinish.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish();
            }

        });

        binding.laSearchCommit.setOnClickListener(object : View.OnClickListener{  //点击搜索
            override fun onClick(v: View?) {
                var key=binding.edtSearch.text.toString();
                search(key);

                binding.edtSearch.isCursorVisible=true;
                if(KeyboardUtils.isInputMethodActive(this@SearchActivity)){
                    KeyboardUtils.hideKeyboard(binding.edtSearch,this@SearchActivity);
                }

            }

        });

        binding.edtSearch.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is handled; returning false leaves every other action
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    if(KeyboardUtils.isInputMethodActive(this@SearchActivity)){
                        KeyboardUtils.hideKeyboard(binding.edtSearch,this@SearchActivity);
                    }
                    var key=binding.edtSearch.text.toString();
                    search(key);
                    return true;
                }
                return false
            }

        });
        binding.edtSearch.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The history panel and sv are shown again at any length, since search() hides
                // them; only the clear button depends on the text.
                if(s.length>0){
                    binding.btnSearchClear.visibility=View.VISIBLE;
                    binding.laSearchNotes.visibility=View.VISIBLE;
                    binding.sv.visibility=View.VISIBLE;
                }else{

                    binding.btnSearchClear.visibility=View.INVISIBLE;
                    binding.laSearchNotes.visibility=View.VISIBLE;
                    binding.sv.visibility=View.VISIBLE;
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }

        });

        //清空输入的搜索词
        binding.btnSearchClear.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                // Setting null text fires onTextChanged with length 0, which hides the clear
                // button.
                binding.edtSearch.setText(null);
                    binding.laCleanNotes.visibility=View.VISIBLE;
            }
        });

        //点击搜索热词
        binding.aflSearch.setOnItemClickListener(object :AutoFlowLayout.OnItemClickListener{
            override fun onItemClick(position: Int, view: View) {
                    // The position matches data because tags and views were added in the same
                    // order.
                    val text = data[position]
                    binding.edtSearch.isCursorVisible=true;
                    binding.edtSearch.setText(text);
                    search(text)

            }
        });

    }

    override fun initFinish() {

    }

    /**
     * Records text at the head of the history, persists the history, and shows results for text in
     * a new fragment.
     */
    fun search(text: String){
        // Empty input only shows a toast and leaves the history untouched.
        if(text=="" || text.isEmpty()){
            toast("请输入搜索内容！！");
        }else{
            binding.laSearchNotes.visibility=View.GONE;
            binding.sv.visibility=View.GONE;


            // The saved string puts the new term first, then at most ten older ones; "x" with
            // ["a","b"] gives "x#a#b".
            var search_ing=text;

            if(searchNotes.size>10){
                for(k in 0..9){
                    search_ing+="#"+searchNotes[k];
                }
            }else{
                for(value in searchNotes){
                    search_ing+="#"+value!!;
                }
            }

            // Written only when the term is new; searching an existing term reorders the memory
            // list and adapter but not the saved string.
            if(!searchNotes.contains(text)) {
                this.userPreferences.edit().putSearchNotes(search_ing).apply();
            }
            // removeIndex follows each element's position, so the matching adapter row is removed,
            // provided the adapter holds that many rows.
            var removeIndex=0;
            val iterator = searchNotes.iterator()
            while (iterator.hasNext()) {
                if(iterator.next().equals(text)){
                    iterator.remove();
                    if(adapter.data.size>removeIndex){
                        adapter.remove(removeIndex);
                    }
                }
                removeIndex++;
            }
            // The newest term goes to the front of both lists.
            searchNotes.add(0,text);
            adapter.addData(0,text);

            // Caps the history at ten: an eleventh term drops the entry at index 10 from both
            // lists.
            if(adapter.data.size>10){
                adapter.remove(10);
                searchNotes.removeAt(10);
            }


            var fragmentManager = supportFragmentManager;
            var fragmentTransaction = fragmentManager.beginTransaction();
            var fragment = SearchPagerFragment.FACTORY.create(text)
            // add places the new fragment on top in la_fragment; earlier result fragments are not
            // removed here.
            fragmentTransaction.add(R.id.la_fragment, fragment);
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();

            if(KeyboardUtils.isInputMethodActive(this)){
                KeyboardUtils.hideKeyboard(binding.edtSearch,this);
            }


        }
    }



    /**
     * Binds each history term to a row that has a content area and a delete button.
     */
    class NotesItemAdapter : DataBindingQuickAdapter<String, DataBindingViewHolder>(R.layout.list_search_notes_item, null) {


        override fun convert(holder: DataBindingViewHolder?, item: String) {
            val position = holder!!.adapterPosition
            val binding = holder.getBinding<ListSearchNotesItemBinding>()
            binding.tvTitle.text = item;
            // Registering these ids routes their clicks to the setOnItemChildClickListener set up
            // in initEvent.
            holder.addOnClickListener(binding.btnDelete.getId());//设置删除事件
            holder.addOnClickListener(binding.llContent.getId());//设置内容区域点击事件

        }
    }




    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // Tags are fetched only while data is empty: after a non-empty response, later resumes
        // skip the request, while an empty response leads to a retry on the next resume.
        if (data.isEmpty()) {
            models.loadTags()
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addDisposable in loadTags.
        dispose()
    }

    inner class Models {

        fun loadTags() {
            // The request is bound to the activity lifecycle and runs on the io scheduler; results
            // come back on the main thread because onNext inflates views.
            RetrofitHolder.getApiRetrofit().create(ApiService.MakeSongApi::class.java).getMaterialTags(1)
                        .compose(bindToLifecycle<TagList>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())//切换回主线程
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(object : AuthObserver<TagList> {

                        override fun onNext(value: TagList) {
                            // data is reset at the start of each response.
                            data.clear()
                            if (value.list == null || value.list!!.size == 0) {
                                return
                            } else {
                                for (tag in value.list!!) {
                                    val view = layoutInflater.inflate(R.layout.act_search_tag_item, null)
                                    val tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
                                    val tvAttrText = tag.tag_name
                                    tvAttrTag.text = tvAttrText
                                    // The name and its view are appended in the same step, which
                                    // keeps data indexes equal to the flow layout's child
                                    // positions.
                                    data.add(tvAttrText)
                                    binding.aflSearch.addView(view);
                                }
                            }
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            // Registers the subscription so the dispose() call in onDestroy covers
                            // it.
                            addDisposable(d)
                        }

                    })
        }
    }

}
