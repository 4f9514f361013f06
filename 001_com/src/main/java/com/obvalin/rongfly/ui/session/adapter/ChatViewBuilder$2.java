package com.obvalin.rongfly.ui.session.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassed so Gson can read the generic type List<String> at runtime.
 */
class ChatViewBuilder$2 extends TypeToken<List<String>>
{
    final ChatViewBuilder builder;

    ChatViewBuilder$2(ChatViewBuilder chatviewbuilder)
    {
        builder = chatviewbuilder;
        super();
    }
}
