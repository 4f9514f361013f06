/*
 * Lazily creates one shared instance with double-checked locking. The volatile field and the
 * second null check inside the lock keep concurrent first calls from creating two.
 */
package app.holder;

import util.StringUtils2;

public class SingletonHolder {
    public StringUtils2 config;
    private static volatile SingletonHolder instance;
    private SingletonHolder() {
    }
    public static SingletonHolder getInstance(){
        if (instance == null) {
            synchronized (SingletonHolder.class){
                if(instance == null){
                    instance = new SingletonHolder();
                }
            }
        }
        return instance;
    }
}
