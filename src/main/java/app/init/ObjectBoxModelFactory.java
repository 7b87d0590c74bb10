/*
 * Builds the ObjectBox model for two entities by hand and returns a BoxStoreBuilder with both
 * entity info objects registered, without building the store. The two entities share the same
 * five-property layout, and each puts an HNSW vector index on its data property.
 */
package app.init;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

import ltd.finelink.chat.data.box.RelatedExpression_;
import ltd.finelink.chat.data.box.RelatedMotion_;

public abstract class ObjectBoxModelFactory {
    public static BoxStoreBuilder buildStoreBuilder() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last-id calls record the highest entity, index and relation id/uid pairs in use.
        // Index ids here run from 1 to 4, and there are no relations, hence 0 for relations.
        modelBuilder.lastEntityId(2, 1229861436935701744L);
        modelBuilder.lastIndexId(4, 1437641879738922349L);
        modelBuilder.lastRelationId(0, 0L);
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("RelatedExpression");
        // Entity and property ids are paired with fixed uids, and lastPropertyId names the highest
        // pair, which here is property 5, score.
        entity.id(2, 1229861436935701744L).lastPropertyId(5, 3596030449017841412L);
        entity.property("id", 6).id(1, 2860546461992762995L).flags(1);
        entity.property("modelId", 6).id(2, 2549477578731477293L).flags(8).indexId(3, 6776416738286316163L);
        entity.property("content", 9).id(3, 2807209417482902099L);
        // hnswParams puts an HNSW vector index on data, and the null arguments leave those options
        // to the library.
        entity.property("data", 28).id(4, 2451382058659354582L).flags(8).indexId(4, 1437641879738922349L).hnswParams(1024L, null, null, null, (short) 2, null, null);
        entity.property("score", 7).id(5, 3596030449017841412L);
        entity.entityDone();
        ModelBuilder.EntityBuilder entity2 = modelBuilder.entity("RelatedMotion");
        entity2.id(1, 1338793068362825546L).lastPropertyId(5, 1908364795438003665L);
        entity2.property("id", 6).id(1, 4192151255785796294L).flags(1);
        entity2.property("modelId", 6).id(2, 3944304479138821269L).flags(8).indexId(1, 7997062006480352758L);
        entity2.property("content", 9).id(3, 4445070231922467679L);
        entity2.property("data", 28).id(4, 3227691230499408876L).flags(8).indexId(2, 7194523427001033871L).hnswParams(1024L, null, null, null, (short) 2, null, null);
        entity2.property("score", 7).id(5, 1908364795438003665L);
        entity2.entityDone();
        BoxStoreBuilder boxStoreBuilder = new BoxStoreBuilder(modelBuilder.build());
        boxStoreBuilder.entity(RelatedExpression_.__INSTANCE);
        boxStoreBuilder.entity(RelatedMotion_.__INSTANCE);
        return boxStoreBuilder;
    }
}
