package com.selmerio.yanxi.executor;

/**
 * 执行器
 */
public interface IExecutor<T> {
    /**
     * 执行任务
     */
    void execute();

    /**
     * 准备阶段
     */
    void onPrepare();

    /**
     * 执行成功
     *
     * @param result 执行结果
     */
    void onExecuteSuccess(T result);

    /**
     * 执行失败
     */
    void onExecuteFail(Exception e);
}
