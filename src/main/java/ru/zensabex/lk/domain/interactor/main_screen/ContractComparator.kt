package ru.zensabex.lk.domain.interactor.main_screen

import ru.zensabex.core.domain.model.portfolio.ClientProduct

/**
 * Компаратор для списка контрактов
 */
internal class ContractComparator : Comparator<ClientProduct.Contract?> {
    /**
     * Each key sorts descending: higher status weight first, then later contract date, then larger
     * net asset value, e.g. weight 3 comes before weight 1.
     */
    override fun compare(o1: ClientProduct.Contract?, o2: ClientProduct.Contract?): Int {
        return if (o1 != null && o2 != null) {
            when {
                //Сперва отдаем самый приоритетный контракт
                o1.productStatus != o2.productStatus ->
                    o2.productStatus.weight.compareTo(o1.productStatus.weight)

                //Потом самый свежий контракт
                o1.contractDate != o2.contractDate ->
                    o2.contractDate.compareTo(o1.contractDate)

                //Потом той, на которой больше всего клиент вложил
                else -> o2.indicators.netAssetValue.amount.compareTo(o1.indicators.netAssetValue.amount)
            }
        } else if (o1 == null && o2 == null) 0 else if (o1 == null) 1 else -1
    }
}
