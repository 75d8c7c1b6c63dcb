package com.fenralia.jude.api.imp;

/**
 * {@link EditorFactory} provides editors.
 */
public interface EditorFactory {
    /**
     *
     * @param <T> the type of editor
     * @param entityClass the entity type of the editor to return
     * @return 要求された編集セッションを行う編集インタフェースのインスタンスを返します。
     */
    <T extends Object> T createEditor(Class<T> entityClass);
}
