/*
 * Lists the boards of one type from the forum API and returns the picked board to the host
 * activity. Creator.create stores typeId in the arguments, and onCreate reads it back.
 * onCreateView inflates the binding and then calls builderInit. initStart builds a single list
 * that it shares with BoardsAdapter. loadBoards refills that list in place, and a row click sets
 * the activity result and finishes the activity. initStart has to run before initView and
 * initEvent, because both of them reach the adapter and the list it creates.
 */
package com.selmerio.yanxi.view.community.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmerio.base.util.LogUtil;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.NcSelectBoradsBinding;
import com.selmerio.yanxi.base.BaseFragment;
import com.selmerio.yanxi.base.ViewLifecycle;
import com.selmerio.yanxi.entity.net.OneTypeBoard;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.net.AuthObserver;
import com.selmerio.yanxi.net.RetrofitHolder;
import com.selmerio.yanxi.view.community.adapter.BoardsAdapter;
import com.selmerio.yanxi.view.community.bean.BoardSummaryBean;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SelectBoradsFragment extends BaseFragment implements ViewLifecycle {
    /**
     * Read from the "typeId" argument in onCreate and sent unchanged to getBoardsByType.
     */
    private long typeId;
    private NcSelectBoradsBinding binding;
    /**
     * This same instance backs the adapter, so handleBoards clears and refills it in place instead
     * of replacing it.
     */
    private List<BoardSummaryBean> listData;
    private BoardsAdapter boradsAdapter;
    private HashMap viewCache;
    /**
     * The marker constructor only delegates to the private one.
     */
    public static final SelectBoradsFragment.Creator creator = new SelectBoradsFragment.Creator((DefaultConstructorMarker)null);

    /**
     * Any existing arguments bundle is reused, so keys already in it are kept, and only "typeId"
     * is written or overwritten.
     */
    private final Bundle buildArguments(long typeId) {
        if (this.getArguments() == null) {
            this.setArguments(new Bundle());
        }

        Bundle arguments = this.getArguments();
        arguments.putLong("typeId", typeId);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built through Creator or withTypeId, because getArguments() is
        // dereferenced here, and a bundle without the key reads as 0.
        this.typeId = this.getArguments().getLong("typeId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_nc_select_borads, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(\u2026borads, container, false)");
        this.binding = (NcSelectBoradsBinding)inflated;
        // builderInit runs only after binding is assigned, since the init steps read it through
        // the lateinit checks.
        this.builderInit();
        NcSelectBoradsBinding binding = this.binding;
        // These null checks follow Kotlin lateinit rules: reading a field that is still null
        // throws UninitializedPropertyAccessException naming it.
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return binding.getRoot();
    }

    @Override
    public void initStart() {
        // A LinearLayoutManager with the default vertical orientation gives one board per row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager((Context)this.getActivity());
        NcSelectBoradsBinding binding = this.binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        RecyclerView recyclerView = binding.recyclerView;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.recyclerView");
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)mLayoutManager);
        // The list is created before the adapter because the adapter receives this exact list.
        this.listData = (List)(new ArrayList());
        FragmentActivity activity = this.getActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        Context context = (Context)activity;
        List listData = this.listData;
        if (this.listData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listData");
        }

        this.boradsAdapter = new BoardsAdapter(context, listData);
        binding = this.binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        recyclerView = binding.recyclerView;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.recyclerView");
        if (this.boradsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("boradsAdapter");
        }

        RecyclerView.Adapter adapter = (RecyclerView.Adapter)this.boradsAdapter;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        // The list starts out empty, so rows appear only once the request answers.
        this.loadBoards();
    }

    @Override
    public void initEvent() {
        BoardsAdapter adapter = this.boradsAdapter;
        if (this.boradsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("boradsAdapter");
        }

        // The callback passes boardId and boardName as Objects, so boardId is unboxed through
        // Number and boardName is cast to String.
        adapter.setItemClickListener((Function2)(new Function2() {
            @Override
            public Object invoke(Object boardId, Object boardName) {
                this.onBoardPicked(((Number)boardId).longValue(), (String)boardName);
                return Unit.INSTANCE;
            }

            public final void onBoardPicked(long boardId,  String boardName) {
                LogUtil.log("点击了版区==" + boardId);
                Intent intent = new Intent();
                intent.putExtra("boardId", boardId);
                intent.putExtra("boardName", boardName);
                // The activity closes right after handing back "boardId" and "boardName".
                SelectBoradsFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                SelectBoradsFragment.this.getActivity().finish();
            }
        }));
    }

    @Override
    public void initFinish() {
    }

    /**
     * compose(bindToLifecycle()) ties the request to the fragment lifecycle. The work is
     * subscribed and unsubscribed on the io scheduler, and results arrive on the main thread, so
     * handleBoards may touch the adapter directly. The Disposable is also registered through
     * addDisposable.
     */
    private final void loadBoards() {
        RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi.class).getBoardsByType(this.typeId).compose((ObservableTransformer)this.bindToLifecycle()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer)(new AuthObserver() {
            @Override
            public void onComplete() {
                AuthObserver.AuthObserverHelper.onComplete(this);
            }

            @Override
            public void onNext(Object value) {
                // Each emission is cast to OneTypeBoard before handling.
                handleBoards((OneTypeBoard) value);
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                SelectBoradsFragment.this.addDisposable(d);
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                AuthObserver.AuthObserverHelper.handleError(this, e);
            }

            public void handleBoards(OneTypeBoard value) {
                Intrinsics.checkParameterIsNotNull(value, "value");
                // Only code 200 changes the list, and any other code leaves the old rows in place.
                // On 200 the list is cleared and the adapter notified first, so a null data field
                // leaves an empty list. With three boards in data, the list ends with three
                // BoardSummaryBean rows in server order.
                if (value.getCode() == 200) {
                    SelectBoradsFragment.getListData(SelectBoradsFragment.this).clear();
                    SelectBoradsFragment.getBoradsAdapter(SelectBoradsFragment.this).notifyDataSetChanged();
                    List boardList = value.getData();
                    if (boardList != null) {
                        Iterable boards = (Iterable)boardList;
                        Collection destination = (Collection)SelectBoradsFragment.getListData(SelectBoradsFragment.this);
                        Iterator iterator = boards.iterator();

                        while(iterator.hasNext()) {
                            OneTypeBoard.Data it = (OneTypeBoard.Data)iterator.next();
                            BoardSummaryBean bean = new BoardSummaryBean();
                            // Each setter returns the bean, which allows the chain: fid goes to
                            // id, fname to name, fcover to boardHead, and follow_cnt to userCount.
                            BoardSummaryBean summary = bean.setId(it.getFid());
                            summary = summary.setName(it.getFname());
                            summary = summary.setBoardHead(it.getFcover());
                            BoardSummaryBean item = summary.setUserCount(it.getFollow_cnt());
                            destination.add(item);
                        }

                        // One notify after the loop redraws every row at once.
                        SelectBoradsFragment.getBoradsAdapter(SelectBoradsFragment.this).notifyDataSetChanged();
                    }
                }

            }
        }));
    }

    /**
     * viewCache may still be null, so it is cleared only when it exists.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    /**
     * Static accessors let the anonymous observer reach the private fields, and they throw if
     * initStart has not run yet.
     */
    public static final List getListData(SelectBoradsFragment fragment) {
        List listData = fragment.listData;
        if (fragment.listData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listData");
        }

        return listData;
    }

    public static final BoardsAdapter getBoradsAdapter(SelectBoradsFragment fragment) {
        BoardsAdapter adapter = fragment.boradsAdapter;
        if (fragment.boradsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("boradsAdapter");
        }

        return adapter;
    }

    /**
     * Public bridge to the private buildArguments. It returns the bundle that is now set on the
     * fragment.
     */
    public static final Bundle withTypeId(SelectBoradsFragment fragment, long typeId) {
        return fragment.buildArguments(typeId);
    }

    /**
     * Starts the ViewLifecycle init steps through the shared helper.
     */
    public void builderInit() {
        ViewLifecycle.ViewLifecycleHelper.initAll(this);
    }

    public static final class Creator {
        /**
         * Returns a new fragment whose arguments already hold typeId, ready for onCreate to read.
         */
        public final SelectBoradsFragment create(long typeId) {
            SelectBoradsFragment fragment = (new SelectBoradsFragment());
            SelectBoradsFragment.withTypeId(fragment, typeId);
            return fragment;
        }

        private Creator() {
        }

        public Creator(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

}
