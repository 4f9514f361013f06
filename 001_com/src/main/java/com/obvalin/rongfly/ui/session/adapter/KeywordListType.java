/*
 * Gson TypeToken subclass whose generic superclass captures List<String>, letting Gson deserialize
 * a JSON array into a list of strings.
 */
package com.obvalin.rongfly.ui.session.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class KeywordListType extends TypeToken<List<String>>
{
    final ChatViewBuilder builder;

    KeywordListType(ChatViewBuilder chatviewbuilder)
    {
        super();
        builder = chatviewbuilder;
    }
}
