/*
 * A process-wide publish/subscribe bus keyed by arbitrary tag objects. Each register call adds a
 * new subject under its tag. post pushes a value to every subject under that tag, and unregister
 * removes one subject and drops the tag once its list is empty. Events posted before a register
 * are not replayed.
 */
package com.meldarex.meijia.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于 RxJava 的事件总线：按 tag 注册、发送、注销
 */
public class RxBus {

    private static RxBus instance;

    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<Object, List<Subject>>();

    private RxBus() {
    }

    public static synchronized RxBus get() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    /**
     * 注册 tag，返回接收该 tag 事件的 Observable
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList == null) {
            subjectList = new ArrayList<Subject>();
            subjectMapper.put(tag, subjectList);
        }
        // SerializedSubject lets post be called from several threads without interleaving onNext
        // calls; clazz only fixes T for the caller, and nothing checks posted content against it.
        Subject<T, T> subject = new SerializedSubject<T, T>(PublishSubject.<T>create());
        subjectList.add(subject);
        return subject;
    }

    /**
     * 注销 register 返回的 Observable
     */
    public void unregister(Object tag, Observable observable) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects != null) {
            // Removal finds the entry because register returned the subject itself, so the
            // Observable passed back is the same object held in the list.
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    /**
     * 向 tag 的所有注册者发送事件
     */
    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList != null) {
            // Iterating over a copy means a subscriber that unregisters while handling an event
            // does not disturb this loop; an unknown tag posts nothing.
            for (Subject subject : new ArrayList<Subject>(subjectList)) {
                subject.onNext(content);
            }
        }
    }
}
